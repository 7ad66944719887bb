#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AAR dependencies, puts their classes on the class path,
# makes R and the resource package with Debian's aapt, and tells Robolectric where they are.
#   android-resources.sh <framework-res.apk>   (generate-sources)
#   android-resources.sh --test                (generate-test-sources: test-only AARs)
set -euo pipefail
T=$PWD/target
unpack() { # aar dir -> unpacks and copies its jars' classes into $2
  local d=$1 out=$2
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*' module-info.class; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' module-info.class; done
  return 0
}
if [ "$1" = --test ]; then
  mkdir -p "$T/test-aar-classes"
  for f in "$T"/test-aar-files/*.aar; do
    d=$T/test-aars/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"; unpack "$d" "$T/test-aar-classes"
  done
  exit 0
fi
rm -rf "$T/aars" "$T/merged-assets" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/merged-assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
res=() pkgs=()
for f in $(ls "$T"/aar-files/*.aar); do
  d=$T/aars/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"; unpack "$d" "$T/classes"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$T/merged-assets" -I "$1" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.symedor.multivideoplayer
PROPS
