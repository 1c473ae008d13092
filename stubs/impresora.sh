#!/bin/sh
# Stand-in for the printer device, not for the print system: real CUPS gets a raw queue for each
# name given, whose device is a socat listener on 127.0.0.1 that appends all it gets to target/NAME.out.
# The first name becomes the default printer. Usage: stubs/impresora.sh NAME...
cd "$(dirname "$0")/.." && mkdir -p target || exit 1
pgrep -x cupsd >/dev/null || cupsd || exit 1
until lpstat -r | grep -q 'is running'; do sleep 1; done
for nombre in "$@"
do
	puerto=$((20000 + $(printf %s "$PWD/$nombre" | cksum | cut -d' ' -f1) % 10000))
	setsid socat -u TCP-LISTEN:$puerto,bind=127.0.0.1,reuseaddr,fork OPEN:"$PWD/target/$nombre.out",creat,append </dev/null >/dev/null 2>&1 &
	lpadmin -p "$nombre" -E -v socket://127.0.0.1:$puerto || exit 1
done
lpadmin -d "$1"
