#!/usr/bin/env bash
# Starts the app under Robolectric (launcher/StartApp.java): ./start.sh [step ...]
# Steps: drawer | click:ID | text:ID=TEXT | item:ID=N | back | picture:FILE | wait:SECONDS.
# Screenshots: target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.StartApp "$@"
