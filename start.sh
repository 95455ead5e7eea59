#!/usr/bin/env bash
# README's start command: the stand-in servers of stubs/, then MainActivity under Robolectric (the host);
# prints the path of a PNG of the first screen.
set -euo pipefail
cd "$(dirname "$0")"
python3 .ci/prepare.py
python3 stubs/servers.py &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=AppStart
