#!/usr/bin/env bash
# Maven has no Android plugin, so this step of the build does its work with Debian's aapt: it
# unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, links the
# app's and the libraries' res/ into one resource apk, writes the libraries' R classes and tells
# Robolectric where the apk and the manifest are.
set -euo pipefail
out=target
rm -rf $out/aar-x $out/generated-sources/r
mkdir -p $out/aar-x $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
libs=()
for aar in $out/aar/*.aar; do
    dir=$out/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $out/classes
    done
    if [ -d "$dir/res" ]; then
        # What this aapt can't read: <id> tags, and the framework's lStar attribute, which its
        # framework-res.apk lacks (a float attr of the library's own under the same R name).
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' {} +
        libs+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${libs[@]}" \
    -J $out/generated-sources/r -F $out/resources.apk \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.activity:androidx.savedstate:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.startup:androidx.customview.poolingcontainer:com.bumptech.glide
# The app's own R.java and androidx.recyclerview's are checked in, with the ids that public.xml pins.
rm $out/generated-sources/r/com/example/service_app/R.java
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.service_app
PROPS
