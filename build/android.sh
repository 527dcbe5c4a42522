#!/usr/bin/env bash
# Does what an Android build would, for Maven (generate-sources): puts the AARs' classes on the
# class path, makes R and the resource package with Debian's aapt, writes Robolectric's
# test_config.properties and builds the empty native library.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"
res=()
pkgs=(com.google.firebase)
for aar in "$t"/test-aars/*.aar; do
  unzip -qo "$aar" classes.jar -d "${aar%.aar}"
  unzip -qo "${aar%.aar}/classes.jar" -d "$t/test-libs"
done
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=maa.emoji_background_photo_editor
PROPS
gcc -shared -fPIC -o "$t/native/libNativeImageProcessor.so" "$root/stubs/native/NativeImageProcessor.c"
