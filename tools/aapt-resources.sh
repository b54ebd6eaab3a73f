#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AAR files into target/aar-files (main) and target/aar-test-files (test only).
#  1. unpacks each AAR into target/aar/<file>/ (classes.jar, libs/, res/, AndroidManifest.xml)
#  2. extracts the AARs' classes into target/classes (test-only AARs: target/test-classes),
#     which puts them on javac's and surefire's class paths
#  3. runs Debian's aapt over the app's res/ plus the AARs' res/ folders:
#     R.java for the app package and every AAR package (--extra-packages), and the
#     resource APK that Robolectric loads (test_config.properties -> android_resource_apk)
# Usage: aapt-resources.sh <basedir> <build dir> <java.home>
set -euo pipefail
BASEDIR="$1"
BUILD="$2"
JAR="$3/bin/jar"     # the JDK's jar tool, used to unpack when unzip is not installed
AAR_DIR="$BUILD/aar"
GEN="$BUILD/generated-sources/aapt"
APK="$BUILD/app-resources.apk"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
[ -x "$JAR" ] || { echo "$JAR missing (needs a JDK)" >&2; exit 1; }

rm -rf "$AAR_DIR" "$GEN" "$APK"
mkdir -p "$AAR_DIR" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

extract() {  # <archive> <destination dir>; unzip is ~3x faster than starting a JVM per archive
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

unpack() {  # <aar files dir> <classes destination>
  local src="$1" dest="$2" f d
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    d="$AAR_DIR/$(basename "$f" .aar)"
    mkdir -p "$d"
    extract "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$dest"; fi
    done
  done
}
unpack "$BUILD/aar-files" "$BUILD/classes"
unpack "$BUILD/aar-test-files" "$BUILD/test-classes"

res_args=(-S "$BASEDIR/src/main/res")      # leftmost -S wins: app resources first
pkgs=()
for f in "$BUILD"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$AAR_DIR/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an R class only for AARs whose code can refer to one (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)


aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"
