package u2

interface k_2
