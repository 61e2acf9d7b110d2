#!/usr/bin/env bash
# generate-sources: unpacks the AARs (classes into target/classes), prepares their res/ for aapt 1,
# runs aapt (R.java for the app and the libraries, target/resources.ap_; the support library's R pointed at its renamed layouts) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/aapt $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
for aar in $(cd $T/aar-files && find . -name '*.aar' | sort); do
  dir=$T/aars/$(dirname "$aar")
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$T/aar-files/$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j" && rm -rf META-INF/MANIFEST.MF)
  done
done
python3 build-tools/prepare_res.py $T/aars $T/aapt
args=()
for d in $(ls -d $T/aapt/res/[0-9]* 2>/dev/null | sort -t/ -k4 -n); do args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -S $T/aapt/res/ids \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$(cat $T/aapt/packages.txt)" \
  -F $T/resources.ap_
python3 build-tools/prepare_res.py --support-r $T/aapt $T/generated-sources/r
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=gg.op.lol.android
EOP
