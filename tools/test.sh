#!/bin/bash
# Builds into /work/tmp/b-NAME and runs the given test classes (comma-separated, e.g. StartTest),
# printing the compiler errors or the tests' summary and failures.
NAME=${1:?name}; TESTS=${2:?test classes}
B=/work/tmp/b-$NAME
cd "$(dirname "$0")/.." || exit 1
mkdir -p "$B"
mvn -o -B -Dbuild.dir="$B" test -Dtest="$TESTS" -Dsurefire.failIfNoSpecifiedTests=false > "$B.test.log" 2>&1
rc=$?
grep -E '^\[ERROR\] (file:|/)' "$B.test.log" | sed -E "s#file://##; s#$B/generated-sources/app/##g; s#$PWD/##g" | head -50
grep -E 'Tests run:|FAIL|<<<' "$B.test.log" | head -40
ls "$B"/surefire-reports/*.txt >/dev/null 2>&1 && grep -h -A25 '<<< \(FAILURE\|ERROR\)' "$B"/surefire-reports/*.txt | head -120
[ $rc -eq 0 ] && echo "TESTS OK" || echo "FAILED (log: $B.test.log, reports: $B/surefire-reports)"
