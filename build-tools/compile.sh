#!/usr/bin/env bash
# compile: Kotlin and Java of src/main/java (less the paths in build-excluded.txt), of the library stand-ins in
# stubs/libs and of the R sources,
# by the embeddable Kotlin compiler with kotlin-android-extensions' synthetic views and the Compose compiler plugin, then javac for the Java files.
# android-all keeps the platform's @android.annotation nullability marks, which android.jar drops: Kotlin ignores them, as with the SDK.
# Arguments: the Maven compile class path, the class path of kotlin-compiler-embeddable.
set -euo pipefail
cd "$(dirname "$0")/.."
CP="$1"; KOTLINC_CP="$2"; T=target
echo "$CP" > $T/compile-classpath.txt; echo "$KOTLINC_CP" > $T/kotlinc-classpath.txt
ext=$T/kotlin-plugins/android-extensions
rm -rf $ext && mkdir -p $ext
(cd $ext && jar xf ../kotlin-android-extensions.jar && rm META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar)
javac -nowarn -d $ext -cp "$KOTLINC_CP:$T/kotlin-plugins/kotlin-android-extensions.jar" build-tools/android-extensions-enabler/ViewsRegistrar.java
echo gg.op.build.ViewsRegistrar > $ext/META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar

grep -v '^\s*#' build-excluded.txt | awk 'NF {print $1}' > $T/excluded.txt
find src/main/java stubs/libs -name '*.kt' -o -name '*.java' 2>/dev/null | sort | grep -v -F -f <(sed 's|$||' $T/excluded.txt) > $T/sources.txt || true
rm -rf $T/generated-sources/bindings && python3 build-tools/gen_bindings.py $T/excluded.txt $T/generated-sources/bindings
find $T/generated-sources/r $T/generated-sources/bindings -name '*.java' >> $T/sources.txt
java -Xmx3g -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -d $T/classes -classpath "$CP" -jvm-target 17 -no-stdlib -no-reflect -nowarn -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin=$ext -P plugin:org.jetbrains.kotlin.android:package=gg.op.lol.android \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:features=views -Xplugin=$T/kotlin-plugins/compiler.jar \
  $(grep -v -F -f <(printf 'generated-sources/r\n') $T/sources.txt | grep '\.kt$' | tr '\n' ' ') \
  $(grep '\.java$' $T/sources.txt | tr '\n' ' ')
grep '\.java$' $T/sources.txt > $T/java-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -proc:none -d $T/classes -cp "$T/classes:$CP" @$T/java-sources.txt
