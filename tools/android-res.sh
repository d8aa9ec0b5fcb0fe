#!/usr/bin/env bash
# Android build step for plain Maven: puts the AARs' classes on the class path, compiles and links
# the resources with Debian's aapt2 into target/resources.ap_ and writes the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
W=$T/res-work
FRAMEWORK=$T/framework/android.jar
# The framework table to link against: android-all 13's (API 33 attributes such as android:lStar), re-zipped
# because aapt2 cannot read the original zip64 jar.
[ -f $FRAMEWORK ] || (cd $T/framework && jar -c -M -0 -f android.jar AndroidManifest.xml resources.arsc)
mkdir -p $W/aar $W/flat $T/classes $T/test-classes $T/generated-sources/r

unpack() { # aar, class output folder; prints the folder the AAR was unpacked into
    local d=$W/aar/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$1" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        [ -d "$d/res" ] && python3 tools/android-res.py prepare "$d/res"
    fi
    echo "$d"
}

libs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
    d=$(unpack "$aar" $T/classes)
    name=$(basename "$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        [ -f $W/flat/$name.zip ] || aapt2 compile --dir "$d/res" -o $W/flat/$name.zip
        case $name in material-*) last=$W/flat/$name.zip ;; *) libs+=(-R $W/flat/$name.zip) ;; esac
    fi
done
for aar in $(tr ':' ' ' < $T/test-aars.txt); do
    grep -q "$aar" $T/aars.txt || unpack "$aar" $T/test-classes > /dev/null
done

rm -f $W/app.zip
aapt2 compile --dir src/main/res -o $W/app.zip
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    -A src/main/assets "${libs[@]}" -R "$last" -R $W/app.zip --java $T/generated-sources/r \
    --extra-packages com.lgt.updater:com.lib.logger --output-text-symbols $T/R.txt 2>&1 \
    | grep -v "Unknown chunk type" || true
[ -f $T/resources.ap_ ] || { echo "aapt2 link failed" >&2; exit 1; }
python3 tools/android-res.py r-classes $T/R.txt $W/aar $T/generated-sources/r
