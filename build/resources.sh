#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the classpath and makes R and the resource package
# (target/resources.ap_) with Debian's aapt from the app's and the AARs' resources, then
# points Robolectric (binary resource mode) at that package.
set -euo pipefail
target=$1
framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}/"
  unzip -qo "$file" -d "$aar"
  out="$target/classes"
  case "$aar" in */monitor*/|*/espresso*/) out="$target/test-classes" ;; esac
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_custom_package=com.norreren.smokenameart\n' "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
