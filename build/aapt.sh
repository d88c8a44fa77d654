#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that Maven copied into target/aar,
# their classes into the output folders (main and test), and builds the resources with Debian's
# aapt: R for the app and for each AAR's package, the resource apk, and the test config through
# which Robolectric finds that apk and the manifest. Argument: Maven's target folder.
set -euo pipefail
target=$1
res=() packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aar/test/*.aar; do
  unzip -qo "$aar" classes.jar -d "$target/aar/test" && unzip -qo "$target/aar/test/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done
for aar in "$target"/aar/compile/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.photo.color_tone
PROPERTIES
