#!/usr/bin/env bash
# Unpacks the support-library AARs (classes onto the class path, res/ to aapt) and runs aapt:
# R classes for the app and every library package, and the resource package Robolectric loads.
set -euo pipefail
out="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aars="$out/aars"
rm -rf "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/unpacked"
test_only="androidx.test.monitor androidx.test.espresso.espresso-idling-resource"
res_args=()
packages="com.pelvaro.commons:com.pelvaro.uicomponents"
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    touch "$dir"
  fi
  dest="$out/classes"
  case " $test_only " in *" $name "*) dest="$out/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && { unzip -qn "$dir/classes.jar" -d "$dest" -x "META-INF/*" || [ $? -eq 11 ]; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.pelvaro.workflows.android
PROPS
