#!/usr/bin/env bash
# Android steps of the Maven build (no Gradle, no Android SDK): run by exec-maven-plugin.
#   main: unpack the AARs, jetify the old support-library ones, run Debian's aapt over the app's and the AARs'
#         resources (R classes + target/resources.ap_ for Robolectric), then compile the Kotlin sources.
#   test: unpack the test-only AARs and compile the Kotlin tests.
# The dependency lists come from maven-dependency-plugin:build-classpath (target/cp/*.txt), in Maven's order.
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# Unpacks one AAR once: classes.jar (jetified where needed), libs/*.jar, res (with aapt v1's syntax fixes).
unpack() {
  local aar=$1 dir=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [[ $aar == */arouter-api-* ]]; then
      java -cp "$T/tools/*" "$B/scripts/Jetify.java" "$dir/classes.jar" "$dir/jetified.jar"
      mv "$dir/jetified.jar" "$dir/classes.jar"
    fi
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*values*' -name '*.xml' -exec perl -0pi -e \
        's{(<declare-styleable.*?</declare-styleable>)}{my $s=$1; $s=~s{<attr\b[^>]*name="android:[^>]*>}{my $a=$&; $a=~s/\s*format="[^"]*"//; $a}ge; $s}gse' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}

# Newest modification time under the given paths (0 when none exist).
newest() { find "$@" -type f -printf '%T@\n' 2>/dev/null | sort -n | tail -1 | cut -d. -f1; }

kotlinc() {
  java -Xmx2g -cp "$T/tools/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 11 \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn "$@"
}

if [ "${1:-main}" = main ]; then
  command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
  mkdir -p "$T/classes" "$T/generated-sources/r"
  RES_ARGS=() AAR_JARS=() PKGS=()
  for aar in $(split "$T/cp/aars-main.txt"); do
    dir=$(unpack "$aar")
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && AAR_JARS+=("$jar"); done
    PKGS+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done

  # Resources: one R for the app package, plus small R classes for every other package the code or the AARs read.
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${RES_ARGS[@]}" -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.ap_"
  APP_R=$T/generated-sources/r/com/syrifen/template/R.java
  sed -i 's/public static final class/public static class/' "$APP_R"
  for pkg in com.template.user com.app.zbt "${PKGS[@]}"; do
    [ "$pkg" = com.syrifen.template ] || [ "$pkg" = q.rorbin.verticaltablayout ] && continue
    file=$T/generated-sources/r/${pkg//.//}/R.java
    mkdir -p "$(dirname "$file")"
    {
      echo "package $pkg;"
      echo "public final class R {"
      grep -o 'public static class [a-z_]*' "$APP_R" | awk '{print $4}' | while read -r type; do
        echo "  public static final class $type extends com.syrifen.template.R.$type {}"
      done
      echo "}"
    } > "$file"
  done

  # The AARs' classes go into target/classes, where javac and the tests find them.
  stamp=$T/classes/.aars
  if [ ! -f "$stamp" ] || [ "$T/cp/aars-main.txt" -nt "$stamp" ]; then
    for jar in "${AAR_JARS[@]}"; do unzip -q -o "$jar" -d "$T/classes"; done
    rm -rf "$T/classes/META-INF"
    touch "$stamp"
  fi
  printf '%s\n' "${AAR_JARS[@]}" > "$T/cp/aar-jars.txt"

  SOURCES=(src/main/java stubs/src "$T/generated-sources/r")
  if [ "$(newest "${SOURCES[@]}" src/main/res)" -gt "$(newest "$T/.kotlin-main" || echo 0)" ] 2>/dev/null \
     || [ ! -f "$T/.kotlin-main" ]; then
    CP=$(split "$T/cp/jars-main.txt" | paste -sd:):$(paste -sd: "$T/cp/aar-jars.txt")
    kotlinc -d "$T/classes" -classpath "$CP" \
      -Xplugin="$T/tools/kotlin-android-extensions-1.7.22.jar" \
      -P plugin:org.jetbrains.kotlin.android:package=com.syrifen.template \
      -P "plugin:org.jetbrains.kotlin.android:variant=main;$B/src/main/res" \
      "${SOURCES[@]}"
    touch "$T/.kotlin-main"
  fi
else
  mkdir -p "$T/test-classes" "$T/tmp"
  TEST_JARS=()
  for aar in $(split "$T/cp/aars-test.txt"); do
    grep -qxF "$aar" <(split "$T/cp/aars-main.txt") && continue
    dir=$(unpack "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && TEST_JARS+=("$jar"); done
  done
  for jar in "${TEST_JARS[@]}"; do unzip -q -o "$jar" -d "$T/test-classes"; done
  SOURCES=(src/test/java stubs/server/java)
  if ls src/test/java >/dev/null 2>&1 && { [ ! -f "$T/.kotlin-test" ] || \
     [ "$(newest "${SOURCES[@]}" "$T/.kotlin-main")" -gt "$(newest "$T/.kotlin-test")" ]; }; then
    CP=$T/classes:$(split "$T/cp/jars-test.txt" | grep -v test-parameter-injector | paste -sd:)
    CP=$CP:$(paste -sd: "$T/cp/aar-jars.txt")$(printf ':%s' "${TEST_JARS[@]}")
    kotlinc -d "$T/test-classes" -classpath "$CP" "${SOURCES[@]}"
    touch "$T/.kotlin-test"
  fi
fi
