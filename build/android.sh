#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in generate-sources):
# unpacks the classes.jar of every AAR into target/classes (so that javac and the tests see them), runs Debian's aapt over the app's
# resources and those of its AARs and apklib, writing R.java for each package and the resources apk,
# and writes the test_config.properties through which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
add_res() { # a library's res folder and the package named by its manifest
  [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ] || return 0
  res+=(-S "$1/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1)")
}
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ])
  add_res "$d"
done
unzip -q -o "$T"/apklib/library-*.apklib -d "$T/apklib/viewpagerindicator"
# its IcsLinearLayout hides a method that LinearLayout has made protected since API 29
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  "$T/apklib/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java"
add_res "$T/apklib/viewpagerindicator"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.prilatia.up
PROPS
