#!/usr/bin/env bash
# Unpacks the aar dependencies (classes into target/classes, test-scope ones into
# target/test-classes), compiles src/main/res with Debian's aapt into R.java for every
# package that uses R and into the resource apk Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
stamp=$target/android-prep.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target"/aars-*.txt "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aars" "$gen"
tr ':' '\n' < "$target/aars-compile.txt" | grep . > "$target/aars-compile.list" || true
tr ':' '\n' < "$target/aars-test.txt" | grep . | grep -vxF -f "$target/aars-compile.list" > "$target/aars-test.list" || true
res_args=()
pkgs="com.privitor.signature:com.privitor.thllibrary:com.thl.thl_advertlibrary"
unpack() { # $1 aar, $2 classes dir, $3 unzip overwrite flag
  local aar=$1 dir="$target/aars/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  [ -f "$dir/classes.jar" ] && unzip -q "$3" "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q "$3" "$j" -d "$2" -x 'META-INF/*'; done
  local p; p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  return 0
}
# androidx first; support 28 jars never overwrite the androidx classes they share
for aar in $(grep -v '/com/android/support/' "$target/aars-compile.list"); do
  unpack "$aar" "$target/classes" -o
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$dir/.res-fixed" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/="@id\//="@+id\//g' {} +
      touch "$dir/.res-fixed"
    fi
    res_args+=(-S "$dir/res")
  fi
done
for aar in $(grep '/com/android/support/' "$target/aars-compile.list"); do unpack "$aar" "$target/classes" -n; done
for aar in $(cat "$target/aars-test.list"); do unpack "$aar" "$target/test-classes" -o; done
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -vx 'com.telvato.name' | sort -u | paste -sd:)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_"
# aapt package refuses the fonts' Chinese file names: jar adds the assets with their names marked UTF-8
jar --update --no-manifest --file "$target/resources.ap_" -C "$base/src/main" assets
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telvato.name
PROPS
touch "$stamp"
