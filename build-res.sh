#!/bin/bash
# Unpacks AARs, runs aapt, writes Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target; A=$T/aars; U=$T/aar; R=(); P=()
rm -rf "$U"; mkdir -p "$U" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$A"/*.aar; do
  [ -e "$f" ] || continue
  d=$U/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    R+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
S=$PWD/src/main; X=()
[ -d "$S/assets" ] && X=(-A "$S/assets")
EP=$(IFS=:; echo "${P[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M "$S/AndroidManifest.xml" -S "$S/res" "${R[@]}" --auto-add-overlay \
  ${EP:+--extra-packages "$EP"} "${X[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.apk
android_merged_manifest=$S/AndroidManifest.xml
android_merged_assets=$S/assets
android_custom_package=com.quateren.logotest
P
