#End of the use case
the use case ends
