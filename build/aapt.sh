#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, from the project root):
#  - puts each unpacked AAR's classes.jar and libs/*.jar on the class path (unzipped into
#    target/classes);
#  - runs Debian's aapt over src/main/res and every AAR's res/ to make com.meldator.R and the R
#    classes of the AARs' packages, and the resource package that Robolectric loads;
#  - writes com/android/tools/test_config.properties, which points Robolectric at both.
set -euo pipefail
aapt=${1:-aapt}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

# unpack each AAR beside itself, once
for aar in $(find $t/aar -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done

res_args=()
packages=()
for manifest in $(find $t/aar -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  # Robolectric's androidx.test AARs: pom.xml puts their classes.jar on the test class path
  case "$dir" in */androidx/test/*) continue ;; esac
  dest=$t/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp="$dest/.aar/$(echo "$jar" | md5sum | cut -c1-16)"
    if [ ! -f "$stamp" ]; then
      unzip -qo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]  # 11: an empty jar
      mkdir -p "$dest/.aar" && touch "$stamp"
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay \
  -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F $t/resources.ap_

root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.meldator
PROPS
