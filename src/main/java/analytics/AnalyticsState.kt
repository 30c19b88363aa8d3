package analytics

class AnalyticsState
