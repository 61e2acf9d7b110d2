package f3

interface d_2
