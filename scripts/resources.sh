#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars and puts its classes.jar onto the class path
# (target/classes); then makes R.java (the app's package and every library package whose classes read their own R) and the
# resource apk with Debian's aapt, and the test config that points Robolectric at them.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes"
for f in "$target"/aars/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  (cd "$target/classes" && jar xf "$d/classes.jar" && rm -rf META-INF/MANIFEST.MF)
  # this aapt reads ids only in their <item type="id"> form
  [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml
done
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.tmektv.karaokewatch
PROPS
