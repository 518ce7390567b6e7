#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs onto the class paths, generates R with aapt
# and tells Robolectric where the linked resources are.
set -euo pipefail
out=target
mkdir -p $out/aars $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=() packages=()

unpack() { # $1: list file written by maven-dependency-plugin, $2: class folder
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$out/aars/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        echo "$dir"
    done
}

for dir in $(unpack $out/aars-main.txt $out/classes); do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unpack $out/aars-test.txt $out/test-classes > /dev/null

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $out/generated-sources/r -F $out/resources.ap_

cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melbeza.SawaddeeWanpra
EOF
