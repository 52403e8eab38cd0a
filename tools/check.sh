#!/bin/bash
# Compiles the whole tree into /work/tmp/b-NAME, so that several people can check at once, and
# prints the compiler errors as path:line:col: message (paths relative to src/main/java or the
# project). When Kotlin fails, javac never runs in the build: javac is then run here on its own
# over the Java files, where "cannot find symbol" for Kotlin classes is expected.
NAME=${1:-default}
B=/work/tmp/b-$NAME
cd "$(dirname "$0")/.." || exit 1
P=$PWD
mkdir -p "$B"
mvn -o -q -B -Dbuild.dir="$B" compile > "$B.log" 2>&1
rc=$?
clean() { sed -E "s#file://##; s#$B/generated-sources/app/##g; s#$P/##g; s#^\[ERROR\] ##; s#:\[([0-9]+),([0-9]+)\]#:\1:\2:#"; }
grep -E '^\[ERROR\] (file:|/)' "$B.log" | clean
if [ $rc -ne 0 ] && ! grep -q '^\[ERROR\] .*\.java' "$B.log" && grep -q '\.kt:' "$B.log"; then
  echo "== javac alone (Kotlin classes missing: their 'cannot find symbol' errors are expected) =="
  mvn -o -q -B -Dbuild.dir="$B" dependency:build-classpath -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=compile >/dev/null 2>&1
  find "$B/generated-sources" "$P/stubs/android" -name '*.java' > "$B/javafiles.txt"
  javac -proc:none -nowarn -Xmaxerrs 100000 -d "$B/javac-only" -cp "$B/classes:$(cat "$B/cp.txt")" @"$B/javafiles.txt" 2>&1 \
    | grep -E '^/.*\.java:[0-9]+: error' -A2 | clean
fi
[ $rc -eq 0 ] && echo "BUILD OK" || echo "BUILD FAILED (full log: $B.log)"
