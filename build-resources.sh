#!/bin/sh
# Unpacks the AAR dependencies, runs aapt for R and the resource APK, and compiles the R classes.
set -e
rm -rf target/classes target/test-classes target/aar target/r
mkdir -p target/classes target/aar target/r
res="-S src/main/res"
packages=""
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.apk \
    ${packages:+--extra-packages $packages}
javac -nowarn -source 8 -target 8 -d target/classes $(find target/r -name R.java)
