package q2

interface g_2
