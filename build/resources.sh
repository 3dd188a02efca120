#!/usr/bin/env bash
# Compiles the app's resources and those of every AAR with Debian's aapt into one resource APK
# (target/aapt/resources.ap_), writes the libraries' R classes (target/aapt/gen) and Robolectric's
# com/android/tools/test_config.properties. The app's own R.java is the first commit's: its ids are
# pinned by src/main/res/values/public.xml.
# Usage: build/resources.sh <project dir> <build dir>
set -euo pipefail
base=$1; target=$2
out=$target/aapt
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out"; mkdir -p "$out/lib" "$out/gen" "$target/test-classes/com/android/tools"
args=(); pkgs=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  d=$out/lib/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] || continue
  # What aapt 1 and the API-29 framework can't read: -v30 and later folders, <id name=".."/>, lStar.
  find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
  args+=(-S "$d/res"); pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J "$out/gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${args[@]}" --auto-add-overlay -I "$fw" --custom-package com.brabevio.adblockvip.app \
  --extra-packages "$extra" -F "$out/resources.ap_"
rm -rf "$out/gen/com/brabevio"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.brabevio.adblockvip.app
PROPS
