#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the aar libraries that Maven copied to target/libs,
# renames androidx lifecycle code back to the android.arch names that support 28 links, makes R with
# Debian's aapt, and tells Robolectric where the manifest and the resource apk are. $1: jarjar's classpath.
set -euo pipefail
T=target
rm -rf $T/aar $T/arch && mkdir -p $T/aar $T/arch $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
printf 'rule androidx.lifecycle.** android.arch.lifecycle.@1\nrule androidx.arch.core.** android.arch.core.@1\nrule androidx.annotation.** android.support.annotation.@1\n' > $T/arch/rules
RES=() PKGS=()
for f in $T/libs/*.aar; do
  n=$(basename "$f" .aar) d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  case $n in
    androidx.lifecycle.*|androidx.arch.core.*) cp "$d/classes.jar" "$T/arch/$n.jar" ;;
    *) unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' ;;
  esac
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp $T/libs/androidx.lifecycle.*.jar $T/libs/androidx.arch.core.*.jar $T/arch/
for j in $T/arch/*.jar; do
  java -cp "$1" org.pantsbuild.jarjar.Main process $T/arch/rules "$j" "$j.renamed"
  unzip -q -o "$j.renamed" -d $T/classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selrolio.driver
CONF
