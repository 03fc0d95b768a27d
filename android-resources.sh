#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs onto the class paths, compiles the
# resources with Debian's aapt (R classes for the app and each library) and writes Robolectric's
# test config. Arguments: the compile AARs and all AARs, each ':'-joined.
set -e
out=target
mkdir -p $out/aar $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=()
packages=()
unpack() { # aar, class folder
    local dir=$out/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' > /dev/null
    done
    if [ "$2" = $out/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
}
IFS=: read -ra main <<< "$1"
IFS=: read -ra all <<< "$2"
for aar in "${main[@]}"; do unpack "$aar" $out/classes; done
for aar in "${all[@]}"; do
    [[ ":$1:" == *":$aar:"* ]] || unpack "$aar" $out/test-classes
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    -J $out/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.obralix.cleaner.v2
CONFIG
