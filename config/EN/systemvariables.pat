#What the system checks: The system checks <value>.
^[Tt]he system (?:checks|validates) (.+)\.$
