#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (classes onto the class path), links all
# resources with aapt v1 into target/res.apk, generates R and writes Robolectric's test_config.properties.
set -euo pipefail
T=target; rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(); P=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d
  unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml R.txt -d $d 2>/dev/null || true
  case $n in androidx.test.*) out=$T/test-classes;; *) out=$T/classes;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -x 'META-INF/*' -d $out
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.brivanor.summertimesaga \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/res.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res.apk
android_custom_package=com.brivanor.summertimesaga
P
rm -rf $T/aars
