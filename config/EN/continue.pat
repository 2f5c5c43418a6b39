#The use case goes on with the next step
the use case continues
