#!/usr/bin/env bash
# Einrichtung einer neuen Debian-Maschine fuer Compi16 (kein Teil des Programms).
# Installiert aus Debians Paketen, was fehlt: Xvfb mit xvfb-run fuer die Oberflaeche ohne
# Bildschirm, und als Stand-in fuer einen echten Drucker CUPS mit dem Drucker cups-pdf,
# der jeden Druckauftrag als PDF unter $HOME/PDF ablegt (pdftotext liest sie in den Tests).
# Startet cupsd, falls keiner antwortet, und macht den Drucker "PDF" zum Standarddrucker.
set -e
exec </dev/null  # ohne Standardeingabe (CI) beendet sich cupsd sonst sofort
need=""
command -v xvfb-run >/dev/null || need="$need xvfb xauth"
command -v cupsd >/dev/null || need="$need cups"
command -v lpr >/dev/null || need="$need cups-bsd"
[ -e /usr/lib/cups/backend/cups-pdf ] || need="$need printer-driver-cups-pdf"
command -v pdftotext >/dev/null || need="$need poppler-utils"
if [ -n "$need" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq --no-install-recommends $need
fi
mkdir -p /run/cups  # /run ist auf einer neuen Maschine leer; ohne das Verzeichnis endet cupsd
# Ein cupsd, der gerade endet oder als Zombie noch in der Prozessliste steht, antwortet nicht;
# solange kein Scheduler antwortet, wird gestartet, sobald kein lebender cupsd mehr da ist.
for i in $(seq 30); do
  lpstat -r 2>/dev/null | grep -qx "scheduler is running" && break
  ps -C cupsd -o stat= | grep -qv Z || cupsd
  sleep 1
done
lpstat -p PDF >/dev/null 2>&1 || lpadmin -p PDF -v cups-pdf:/ -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd -E
lpoptions -d PDF >/dev/null
