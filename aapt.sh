# Makes R and target/resources.ap_ from src/main/res and the AARs' res; puts the AARs' classes on the class path.
set -e
T=${1:-target}
mkdir -p $T/classes $T/test-classes
for f in $T/test-aars/*.aar; do unzip -p $f classes.jar > $T/t.jar; unzip -qo $T/t.jar -d $T/test-classes -x "META-INF/*" 2>/dev/null || true; done
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n; done
for d in $T/aar/*; do [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x "META-INF/*" 2>/dev/null || true; done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
S=""; P="com.bramerel.lib:com.soltera.smartschool.schedule"
for d in $T/aar/*; do [ -d $d/res ] || continue; S="$S -S $d/res"; P="$P:$(grep -oE 'package="[^"]+"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $P
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.soltera.smartschool.teacher\n' "$(cd $T && pwd)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
