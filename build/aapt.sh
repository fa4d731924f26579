#!/usr/bin/env bash
# Turns src/main/res and the AARs' res into R.java (pl.aldenex, gartevo.lib and the AAR packages) and
# the resource apk that Robolectric loads; puts each AAR's classes on the class path (target/classes,
# target/test-classes for the test AARs).
set -euo pipefail
B=$1; T=$2; FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r; X=$T/aar/x
rm -rf "$X" "$GEN"; mkdir -p "$GEN" "$X" "$T/classes" "$T/test-classes/com/android/tools"
S=(); P=(gartevo.lib)
for scope in main test; do
  for a in "$T/aar/$scope"/*.aar; do
    [ -f "$a" ] || continue
    d=$X/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ $scope = test ] && continue
    [ -d "$d/res" ] && S+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # androidx.core.R is src/main/java/androidx/core/R.java, kept as the one copy
    [ "$pkg" != androidx.core ] && P+=("$pkg")
  done
done
PIN=$T/generated-res/pin
bash "$B/build/pin-ids.sh" "$PIN" "$B/src/main/java/androidx/core/R.java" "$B/src/main/java/gartevo/droidLegs/R.java"
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$PIN" -S "$B/src/main/res" "${S[@]}" \
  "${A[@]}" -I "$FW" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${P[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=pl.aldenex\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
