#What an actor enters: The <actor> enters <value>.
^[Tt]he \w+ (?:enters|selects) (.+)\.$
