#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the served AARs' classes on the class path, makes the
# R classes and the resource APK with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports besides the manifest's (cn.jiguang.plugin.huawei.R is given in the source)
packages=cn.drarara.hce.supwisdom:cn.drarara.nfc.ecard.fzinfolk:com.ant.liao:com.belvaza.common.lib:com.belvaza.hce
packages=$packages:com.belvaza.zbar:com.drarara.mobile.ncp:com.drarara.mobile.ncp.ble.watchdata
packages=$packages:com.drarara.mobile.virtualcard:com.icbc.paysdk:net.drarara.pay:net.drarara.pay.lib

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
overlays=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aar/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ "$name" = monitor ] && continue          # test-only: surefire takes its classes.jar as it is
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || true)
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*' >/dev/null 2>&1 || true); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    overlays+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${overlays[@]}" $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I "$framework" --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.drarara.qhus
EOT
