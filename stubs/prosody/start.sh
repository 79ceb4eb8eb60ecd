#!/usr/bin/env bash
# Starts Debian's prosody on 127.0.0.1:5222 with prosody.cfg.lua, the stand-in chat server (README: Servers).
# It runs as the user prosody from a copy of the config in /tmp/up-prosody, where its data lives (the checkout may lie
# where that user can't enter); stop it with: kill "$(cat /tmp/up-prosody/prosody.pid)"
set -eu
cfg=/tmp/up-prosody/prosody.cfg.lua
mkdir -p /tmp/up-prosody/data /tmp/up-prosody/certs
cp "$(dirname "$0")/prosody.cfg.lua" "$cfg"
chown -R prosody:prosody /tmp/up-prosody
(echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
rm -rf /tmp/up-prosody/data/*  # a new start keeps no accounts or offline messages of earlier runs
runuser -u prosody -- prosody --config "$cfg" >/dev/null 2>&1 &
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.2; done
echo "prosody did not start" >&2; exit 1
