#!/usr/bin/env bash
# Run by Maven (pom.xml) once the AARs are copied to target/aar/{main,test}: unpacks their classes
# onto the class paths, links the app's resources with the main AARs' ones by Debian's aapt into
# target/resources.apk, compiles the libraries' R classes and points Robolectric at the apk.
set -euo pipefail
t=target
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p $out $t/exploded/$scope
  for aar in $t/aar/$scope/*.aar; do
    d=$t/exploded/$scope/$(basename $aar .aar)
    rm -rf $d && unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $out; done
  done
done
# aapt1 reads neither <id name=".."/> nor android:lStar (newer than its framework-res).
find $t/exploded/main -path '*/res/*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
packages=$(for d in $t/exploded/main/*; do [ ! -s $d/R.txt ] || sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | sort -u | paste -sd:)
rm -rf $t/r && mkdir -p $t/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $(for r in $t/exploded/main/*/res; do [ ! -d $r ] || echo "-S $r"; done) \
  --extra-packages $packages -J $t/r -F $t/resources.apk
rm $t/r/com/jalvitia/simplycycle/R.java   # the app's own R.java is committed with fixed ids
javac -nowarn -d $t/classes $(find $t/r -name '*.java')
mkdir -p $t/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
