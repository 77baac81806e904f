#!/usr/bin/env bash
# Extract AARs resolved by Maven and run aapt (Debian's aapt 1) for R.java + resources apk.
# usage: prepare-android.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
APKDIR=$OUT/android

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install -y android-framework-res)" >&2; exit 1; }

extract() { # <zip> <destdir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$AAR_DIR" "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$APKDIR" "$OUT/classes" "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")
pkgs=()

# $1 = list file written by dependency:build-classpath, $2 = where classes go
unpack_list() {
  local list=$1 dest=$2 aar name d pkg j
  [ -s "$list" ] || return 0
  IFS=':' read -r -a aars < "$list" || true   # file has no trailing newline
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$AAR_DIR/$name
    extract "$aar" "$d"
    if [ -f "$d/classes.jar" ]; then extract "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$dest"; fi
    done
    if [ "$dest" = "$OUT/classes" ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
    fi
  done
}
unpack_list "$APKDIR/aars-main.txt" "$OUT/classes"
unpack_list "$APKDIR/aars-test.txt" "$OUT/test-classes"
rm -rf "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

mkdir -p "$APKDIR/assets"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$APKDIR/assets/"; fi

extra=$(IFS=':'; echo "${pkgs[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$APKDIR/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$APKDIR/resources.ap_"
