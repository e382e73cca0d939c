#!/usr/bin/env bash
# Build step that Maven runs (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes, and makes R and the resource table with Debian's aapt
# over the app's res and every AAR's res. It also writes the file by which Robolectric finds them.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
cd "$root/target"
rm -rf aar generated-sources/r && mkdir -p aar classes/com/android/tools generated-sources/r assets
res=(); pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # androidx.core and coordinatorlayout 1.0.0 repeat the support library's attributes: their res stays out.
  case $d in *androidx.core.core-*|*androidx.coordinatorlayout*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${res[@]}" -A assets \
  -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
cat > classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=com.tortevo.leo.leodiary
EOF
