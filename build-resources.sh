#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) with the paths of every AAR the project depends on.
# Unpacks each AAR, puts its classes in target/classes, and has Debian's aapt compile the app's
# resources with theirs: the R sources go to target/generated-sources/r and the resources apk, which
# Robolectric loads, to target/resources.ap_.
set -euo pipefail
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=()
packages=()
n=0
for aar in "$@"; do
    n=$((n + 1))
    dir=target/aar/$n  # two AARs share a file name, so each gets its own folder
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
