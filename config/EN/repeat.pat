#Back to a step: ... returns to step <id>
returns? to step ([0-9]+(\.[0-9a-z]+)?)
