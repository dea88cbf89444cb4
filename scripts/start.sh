#!/usr/bin/env bash
# Starts the stand-in servers on this machine and opens the app's launcher under Robolectric,
# printing what the first screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-apt-deps.sh >/dev/null
mvn -B -q test -Dtest=AppStartTest -Dxs.print=true -Dsurefire.failIfNoSpecifiedTests=false
