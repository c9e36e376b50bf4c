#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to target/aars and links src/main/res with
# their res/
# using Debian's aapt: writes R.java for the app and each library package, the resource APK, and
# the config Robolectric reads. Also puts each AAR's classes.jar on the class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
aars=target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r

for aar in "$aars"/*.aar; do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "${aar%.aar}" > /dev/null 2>&1 || true
done

res_args=(-S src/main/res)
packages=()
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    case $(basename "$dir") in
      monitor|espresso-idling-resource) (cd target/test-classes && unzip -qo "$root/$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
      *) (cd target/classes && unzip -qo "$root/$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
    esac
    touch "$dir/.unpacked"
  fi
  case $(basename "$dir") in monitor|espresso-idling-resource) continue ;; esac
  if [ -d "$dir/res" ] && [ ! -f "$dir/.fixed" ]; then
    # Debian's aapt reads older syntax only.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$dir/.fixed"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.ralvarex.simcontacts
PROPS
