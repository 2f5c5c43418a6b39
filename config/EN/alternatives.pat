#Condition, action and conclusion: If <condition>, <action>, then <conclusion>
^If ([^,]+,) ([^,]+), then (.+)$
#Condition and action: If <condition>, <action>
^If ([^,]+,) (.+)$
