#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs Maven copied to target/aar, puts their classes
# beside ours, and makes every R class and the binary resources Robolectric reads with one aapt run.
# Arguments: the target folder, the manifest package, the framework-res.apk aapt links against.
set -euo pipefail
target=$1 package=$2 framework=$3
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
extra=com.vallezo.android.sdk.dataprovider:com.vallezo.android.sdk.notedata:io.rong.imkit:io.rong.callkit
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ] && [ "$(stat -c %s "$dir/classes.jar")" -gt 100 ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$package" ] && extra="$extra:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$package
PROPS
