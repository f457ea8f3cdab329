#!/bin/bash
# Unpack AARs copied by maven-dependency-plugin, run Debian's aapt over app + AAR resources,
# and write Robolectric's test_config.properties.
set -euo pipefail
cd "${1:-.}"
BASE=$(pwd)
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/android"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/android" "$T/classes" "$T/test-classes/com/android/tools"

pkgs=() ; resargs=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    # target/aar/test holds every AAR; keep only the test-only ones there
    [ $scope = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    # classes.jar + libs/*.jar -> class output dir (so javac, kotlinc and surefire all see them)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    if [ $scope = main ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        resargs+=(-S "$d/res")
        # aapt2-only syntax that aapt 1 rejects:
        #  <id name="x"/>                         -> <item type="id" name="x"/>
        #  <attr format="..." name="android:x"/>  -> <attr name="android:x"/> (format on a framework attr)
        find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
          s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{<attr$1$2}g;
          s{<attr\b([^>]*?name="android:[^"]*")\s+format="[^"]*"}{<attr$1}g;' {} +
        #  forward reference "@id/x" before the "@+id/x" in the same layout -> "@+id/x"
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" \
  "${assets[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/android/resources.ap_"

mkdir -p "$T/android/assets"
ASSETS=$T/android/assets; [ -d src/main/assets ] && ASSETS=$BASE/src/main/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
