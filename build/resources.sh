#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R, the resources apk and Robolectric's
# test_config.properties with Debian's aapt. Called by pom.xml with the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/assets"
# The transit database asset that DbManager copies, built from its SQL text.
rm -f "$out/assets/norriro.sqlite"; cat src/main/sql/schema.sql src/main/sql/sample.sql | sqlite3 "$out/assets/norriro.sqlite"
res=(-S src/main/res)
pkgs=()
for a in "$out"/aar/*.aar; do
  name=$(basename "$a" .aar); d="$out/aar/$name"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  dest="$out/classes"; [ "$name" = monitor ] && dest="$out/test-classes"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -A "$out/assets" -J "$out/generated-sources/r" -F "$out/resources.ap_"
root=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$(cd "$out" && pwd)/assets
android_custom_package=com.norriro
PROPS
