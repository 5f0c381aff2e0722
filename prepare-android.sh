#!/bin/bash
# Run by the build (generate-sources phase), from the project directory.
# Input: the AARs that maven-dependency-plugin copied into target/aar/main (compile scope)
#        and target/aar/test (Robolectric's androidx.test ones).
# 1. unpacks each AAR into target/aar/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#    target/classes or target/test-classes, so javac, kotlinc and surefire see the classes;
# 2. runs Debian's aapt (v1) against framework-res (API 29) on src/main/res plus every AAR's
#    res/, writing R.java for the app package and for every AAR package into
#    target/generated-sources/r and the compiled resources into target/resources.ap_
#    (Robolectric reads it: src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "prepare-android.sh: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
T=$PWD/target

unpack() { # unpack <scope dir> <class output dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$j")
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/main/*.aar; do
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # an AAR with an empty R.txt has no resources and no R class to generate
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(printf '%s\n' app.car "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$T/resources.ap_"
