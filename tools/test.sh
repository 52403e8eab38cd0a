#!/bin/bash
# Builds into /work/tmp/b-NAME and runs the given test classes (comma-separated, e.g. StartTest),
# printing the compiler errors or the tests' summary and failures.
NAME=${1:?name}; TESTS=${2:?test classes}
B=/work/tmp/b-$NAME
cd "$(dirname "$0")/.." || exit 1
mkdir -p "$B"
# only the shared support and the named classes are compiled, so that others' unfinished tests
# don't stop this run
rm -rf "$B/testsrc" "$B/test-classes/com"; mkdir -p "$B/testsrc"
cp -r src/test/java/support "$B/testsrc/"
for t in ${TESTS//,/ }; do
  f=$(find src/test/java -name "${t%%#*}.kt" -o -name "${t%%#*}.java" | head -1)
  [ -n "$f" ] && mkdir -p "$B/testsrc/$(dirname "${f#src/test/java/}")" && cp "$f" "$B/testsrc/${f#src/test/java/}"
done
# the replacement server takes the port the app's setting names: one test run at a time
mvn -o -B -Dbuild.dir="$B" -Dtest.src="$B/testsrc" test-compile > "$B.test.log" 2>&1 &&
flock /work/tmp/test.lock mvn -o -B -Dbuild.dir="$B" -Dtest.src="$B/testsrc" surefire:test -Dtest="$TESTS" -Dsurefire.failIfNoSpecifiedTests=false >> "$B.test.log" 2>&1
rc=$?
grep -E '^\[ERROR\] (file:|/)' "$B.test.log" | sed -E "s#file://##; s#$B/generated-sources/app/##g; s#$PWD/##g" | head -50
grep -E 'Tests run:|FAIL|<<<' "$B.test.log" | head -40
ls "$B"/surefire-reports/*.txt >/dev/null 2>&1 && grep -h -A25 '<<< \(FAILURE\|ERROR\)' "$B"/surefire-reports/*.txt | head -120
[ $rc -eq 0 ] && echo "TESTS OK" || echo "FAILED (log: $B.test.log, reports: $B/surefire-reports)"
